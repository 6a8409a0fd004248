/*
 * Fills the %s markers of a template from the arguments, left to right.
 */
package app.core;

public final class Formats {
    // Replaces each %s in order; extra arguments are appended in brackets.
    public static String format(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            // Stops at the first missing marker, so leftover markers stay as written: format("a=%s
            // b=%s", 1) gives "a=1 b=%s".
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            // A null argument is written as "null".
            builder.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        builder.append(template, start, template.length());
        // Leftover arguments are listed: format("x=%s", 1, 2, 3) gives "x=1 [2, 3]"; with no
        // arguments the template comes back unchanged.
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}

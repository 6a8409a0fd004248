package emoji;

/**
 * The emoji data loader; none exists until one is set as instance.
 */
public abstract class EmojiLoader {
    public static EmojiLoader instance;

    public static EmojiLoader get() {
        return instance;
    }

    public abstract void load();
}

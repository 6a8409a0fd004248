package pushconfig;

import pushparse.MessageParser;

/**
 * Holds the shared message parser, created on first use.
 */
public final class ParserHolder {
    public static MessageParser parser;
}

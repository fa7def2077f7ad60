// Stand-in for Brigadier's com.mojang.brigadier.StringReader: holds only what Haunted Hallows uses.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;
    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(start, cursor);
    }
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) skip();
        String n = string.substring(start, cursor);
        if (n.isEmpty()) throw new CommandSyntaxException("Expected integer at position " + start);
        try { return Integer.parseInt(n); } catch (NumberFormatException e) { cursor = start; throw new CommandSyntaxException("Invalid integer '" + n + "'"); }
    }
    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // Brigadier also accepts a quoted bool here.
        String v = readUnquotedString();
        if (v.isEmpty()) throw new CommandSyntaxException("Expected bool at position " + start);
        if (v.equals("true")) return true;
        if (v.equals("false")) return false;
        cursor = start;
        throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + v + "'");
    }
}

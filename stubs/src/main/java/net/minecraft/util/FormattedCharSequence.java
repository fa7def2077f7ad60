// Stand-in for Minecraft 1.20.1's net.minecraft.util.FormattedCharSequence: holds only what Haunted Hallows uses.
package net.minecraft.util;

public interface FormattedCharSequence {
    FormattedCharSequence f_13691_ = () -> "";
    /**
     * The real interface has no getString; it feeds characters to a sink.
     */
    String getString();
}

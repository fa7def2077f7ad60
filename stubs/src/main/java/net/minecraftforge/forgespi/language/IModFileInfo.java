// Stand-in for Forge's net.minecraftforge.forgespi.language.IModFileInfo: holds only what Haunted Hallows uses.
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}

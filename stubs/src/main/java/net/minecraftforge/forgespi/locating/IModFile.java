// Stand-in for Forge's net.minecraftforge.forgespi.locating.IModFile: holds only what Haunted Hallows uses.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... pathName);
}

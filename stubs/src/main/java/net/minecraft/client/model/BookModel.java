// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.BookModel: holds only what Haunted Hallows uses.
package net.minecraft.client.model;

public class BookModel extends net.minecraft.client.model.Model {
}

// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack: holds only what Haunted Hallows uses.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    public record Message(Component text, boolean failure) {}
    public final List<Message> messages = new ArrayList<>();
    private final Entity entity;
    private final ServerLevel level;
    private final int permission;
    public CommandSourceStack(Entity entity, ServerLevel level, int permission) { this.entity = entity; this.level = level; this.permission = permission; }
    public CommandSourceStack withLevel(ServerLevel level) { return new CommandSourceStack(entity, level, permission); }
    public Entity m_81373_() { return entity; }
    public ServerLevel m_81372_() { return level; }
    public MinecraftServer m_81377_() { return level.m_7654_(); }
    public boolean m_6761_(int level) { return permission >= level; }
    public boolean hasPermission(int level) { return m_6761_(level); }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return m_81375_(); }
    /**
     * Records the message in the list and ignores broadcast, unlike Minecraft, which sends it to
     * the source and, when broadcast, to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { messages.add(new Message(message.get(), false)); }
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { m_288197_(message, broadcast); }
    public void m_81352_(Component message) { messages.add(new Message(message, true)); }
    public void sendFailure(Component message) { m_81352_(message); }
}

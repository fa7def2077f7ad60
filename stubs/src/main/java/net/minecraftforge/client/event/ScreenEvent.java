// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public abstract class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    private final Screen screen;
    protected ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }
    public static abstract class Init extends net.minecraftforge.client.event.ScreenEvent {
        protected Init(Screen screen) { super(screen); }
        /**
         * Accepts only an AbstractWidget and appends it straight to the screen's widgets list,
         * whereas Forge takes any GuiEventListener and passes it to a consumer supplied by the
         * screen.
         */
        public void addListener(AbstractWidget widget) { getScreen().widgets.add(widget); }
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Init {
            public Post(Screen screen) { super(screen); }
        }
    }
    public static abstract class Render extends net.minecraftforge.client.event.ScreenEvent {
        private final GuiGraphics graphics;
        protected Render(Screen screen, GuiGraphics graphics) { super(screen); this.graphics = graphics; }
        public GuiGraphics getGuiGraphics() { return graphics; }
        public static class Pre extends net.minecraftforge.client.event.ScreenEvent.Render {
            public Pre(Screen screen, GuiGraphics graphics) { super(screen, graphics); }
        }
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Render {
            public Post(Screen screen, GuiGraphics graphics) { super(screen, graphics); }
        }
    }
}

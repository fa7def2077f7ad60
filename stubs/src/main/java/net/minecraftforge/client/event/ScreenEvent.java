// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.client.event;

public abstract class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    public static abstract class Init extends net.minecraftforge.client.event.ScreenEvent {
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Init {
        }
    }
    public static abstract class Render extends net.minecraftforge.client.event.ScreenEvent {
        public static class Pre extends net.minecraftforge.client.event.ScreenEvent.Render {
        }
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Render {
        }
    }
}

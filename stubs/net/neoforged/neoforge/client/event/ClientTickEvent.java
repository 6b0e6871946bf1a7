// Stand-in for NeoForge's ClientTickEvent: posted on the game bus each client tick.
package net.neoforged.neoforge.client.event;

public class ClientTickEvent {
    /** After the client ticked. */
    public static class Post extends ClientTickEvent {}
}

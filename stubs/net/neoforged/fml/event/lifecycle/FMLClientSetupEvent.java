// Stand-in for NeoForge's FMLClientSetupEvent: posted on the mod bus when the client sets up.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent {
    /** Runs the work on the main thread; the stand-in posts this event there, so it runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}

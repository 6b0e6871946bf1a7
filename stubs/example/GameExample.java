// Plays the game's part for the stand-in host in stubs/: what NeoForge, Mixin and Minecraft would do
// to load the mod, show the title screen, build the overworld, and let a player use the dune compass.
// Arguments: [seed [x z]] for a run, or "data DIR" to run the data generator into DIR.
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import me.nordevan.EverflowingSands;
import me.nordevan.client.CompassHud;
import me.nordevan.client.CompassNeedle;
import me.nordevan.config.DunesConfig;
import me.nordevan.dev.DevAutoWorld;
import me.nordevan.item.ModItems;
import me.nordevan.worldgen.DuneBiomeSource;
import me.nordevan.worldgen.DuneGeneratorFactory;
import me.nordevan.worldgen.IslandField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameExample {
    private GameExample() {}

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("data")) {
            DataGenerator generator = new DataGenerator(Path.of(args[1]));
            load(Path.of("")).getEventBus().post(new GatherDataEvent(generator, true,
                    CompletableFuture.completedFuture(new RegistryAccess())));
            generator.run();
            System.out.println("Data written to " + args[1]);
            return;
        }
        load(Path.of(""));
        titleScreen();
        long seed = args.length > 0 ? Long.parseLong(args[0]) : WorldOptions.defaultWithRandomSeed().seed();
        world(overworld(seed), seed);
        player(seed, args.length > 2 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? Integer.parseInt(args[2]) : 0);
    }

    /**
     * NeoForge's part: reads the mod id from the mod's metadata, builds the entry class with a mod bus
     * and a container whose game folder is gameDir, registers the subscriber classes on the bus each
     * names, posts the registration, then the client setup.
     */
    public static ModContainer load(Path gameDir) throws Exception {
        String modId;
        try (Reader reader = new InputStreamReader(GameExample.class.getResourceAsStream("/META-INF/neoforge.mods.toml"),
                StandardCharsets.UTF_8)) {
            // Only the first mods entry's modId is read, whereas NeoForge handles every entry in
            // the file.
            modId = new TomlParser().parse(reader).<List<Config>>get("mods").get(0).get("modId");
        }
        IEventBus modBus = new IEventBus();
        ModContainer container = new ModContainer(modId, modBus, gameDir);
        new EverflowingSands(modBus, container);
        // The subscriber classes are listed by hand, while NeoForge finds EventBusSubscriber
        // classes by scanning the mod. A new subscriber therefore has to be added to this list to
        // take part in the example.
        for (Class<?> subscriber : List.of(CompassHud.class, CompassNeedle.class, DevAutoWorld.class)) {
            boolean mod = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (mod ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }
        // One RegisterEvent is posted here for all registries, whereas NeoForge posts one per
        // registry.
        modBus.post(new RegisterEvent()).getRegistered().forEach(key -> System.out.println("Registered " + key));
        container.getConfigs().forEach((type, spec) -> System.out.println("Config " + type + ": "
                + container.configFile(type) + (container.configFile(type).toFile().exists() ? " (read)" : " (defaults)")));
        // Client setup always runs here, while NeoForge fires FMLClientSetupEvent only on a
        // physical client.
        modBus.post(new FMLClientSetupEvent());
        return container;
    }

    /** The client starts: a loading overlay for two ticks, then the title screen alone. */
    static void titleScreen() {
        Minecraft mc = Minecraft.getInstance();
        mc.screen = new TitleScreen();
        mc.setOverlay(new Overlay());
        for (int tick = 1; tick <= 5; tick++) {
            if (tick == 3) mc.setOverlay(null);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        System.out.println("Title screen: 5 client ticks, worlds created: " + mc.createWorldOpenFlows().created.size());
    }

    /** The server builds its overworld generator from the normal world preset. */
    public static NoiseBasedChunkGenerator overworld(long seed) {
        MinecraftServer server = new MinecraftServer(new WorldData(new WorldOptions(seed)), new RegistryAccess());
        LevelStem overworld = WorldPresets.createNormalWorldDimensions(server.registryAccess()).dimensions().get(LevelStem.OVERWORLD);
        // Stands for me.nordevan.mixin.MinecraftServerMixin, which the stand-in cannot apply: the same
        // call on the overworld LevelStem that the overworld ServerLevel is built from.
        overworld = new LevelStem(overworld.type(), DuneGeneratorFactory.wrap(overworld.generator(),
                server.getWorldData().worldGenOptions().seed(), server.registryAccess().lookupOrThrow(Registries.BIOME)));
        return (NoiseBasedChunkGenerator) overworld.generator();
    }

    static void world(NoiseBasedChunkGenerator generator, long seed) {
        System.out.println("Map around spawn, one character per 500 blocks (~ dune_sea, # other biomes):");
        for (int z = -20; z <= 20; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = -20; x <= 20; x++) {
                row.append(column(generator, x * 500, z * 500).biomeAtTop().is(DuneBiomeSource.DUNE_SEA) ? '~' : '#');
            }
            System.out.println(row);
        }
        IslandField.Island spawn = DuneGeneratorFactory.fieldFor(seed).nearest(0, 0, i -> true);
        int band = (int) spawn.semiAxisX() - DunesConfig.ISLAND_TRANSITION.get() / 2;
        for (int[] at : new int[][] {{0, 0}, {band, 0}, {3500, 3500}}) {
            Column c = column(generator, at[0], at[1]);
            System.out.println("Column " + at[0] + ", " + at[1] + ": top Y " + c.top + ", " + c.chunk.getBlockState(
                    new BlockPos(at[0], c.top, at[1])) + ", biome " + c.biomeAtTop().key().location() + " on top, "
                    + c.biomeAt(0).key().location() + " at Y 0");
        }
        ProtoChunk dunes = new ProtoChunk(new ChunkPos(3500 >> 4, 3500 >> 4), generator);
        generator.applyCarvers(null, seed, null, null, null, dunes, GenerationStep.Carving.AIR);
        System.out.println("Carving step on the dune chunk at 3500, 3500: "
                + dunes.getOrCreateCarvingMask(GenerationStep.Carving.AIR).stream().count() + " cells kept from the carvers");
    }

    /** A block column of the world, with its top solid Y. */
    public record Column(ProtoChunk chunk, int x, int z, int top) {
        public Holder<Biome> biomeAt(int y) {
            return chunk.getNoiseBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(y), QuartPos.fromBlock(z));
        }

        public Holder<Biome> biomeAtTop() {
            return biomeAt(top);
        }
    }

    public static Column column(NoiseBasedChunkGenerator generator, int x, int z) {
        ProtoChunk chunk = new ProtoChunk(new ChunkPos(x >> 4, z >> 4), generator);
        return new Column(chunk, x, z, chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z));
    }

    /** A player at x, z holds a dune compass: the server ticks it and the client draws it. */
    static void player(long seed, int x, int z) {
        ServerLevel level = new ServerLevel(Level.OVERWORLD, seed);
        Player player = new Player(level);
        player.setPos(x, 64, z);
        ItemStack compass = new ItemStack(ModItems.DUNE_COMPASS.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        System.out.println("Player at " + x + ", " + z + " holds a dune compass");
        second(level, player, compass);

        Minecraft mc = Minecraft.getInstance();
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        mc.player = new LocalPlayer(clientLevel);
        mc.player.setPos(x, 64, z);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        GuiGraphics gui = new GuiGraphics(427, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        gui.drawn.forEach(t -> System.out.println("HUD on a 427x240 GUI: \"" + t.text() + "\" at " + t.x() + ", " + t.y()));
        float angle = 0;
        for (int frame = 0; frame < 100; frame++, clientLevel.tickTime()) {
            angle = ItemProperties.getProperty(compass, ResourceLocation.fromNamespaceAndPath("everflowingsands", "angle"))
                    .call(compass, clientLevel, mc.player, 0);
        }
        System.out.println("Needle angle (everflowingsands:angle) after 100 ticks, facing south: " + angle);

        compass.getItem().use(level, player, InteractionHand.MAIN_HAND);
        System.out.println("After use, target: " + compass.get(ModItems.COMPASS_TARGET.get()));
        player.setShiftKeyDown(true);
        compass.getItem().use(level, player, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        BlockPos target = compass.get(ModItems.COMPASS_TARGET.get());
        player.setPos(target.getX(), 64, target.getZ());
        System.out.println("Player moves to " + target.getX() + ", " + target.getZ());
        second(level, player, compass);
    }

    /** One second of server ticks for the held compass. */
    static void second(ServerLevel level, Player player, ItemStack compass) {
        for (int tick = 0; tick < 20; tick++) {
            level.tickTime();
            compass.getItem().inventoryTick(compass, level, player, 0, true);
        }
        System.out.println("After one second, target: " + compass.get(ModItems.COMPASS_TARGET.get()));
    }
}

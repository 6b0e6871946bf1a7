/*
 * Exercises the dune compass through the COMPASS_TARGET component on its ItemStack. Server-side
 * inventory ticks and uses write that component, and the client-side angle property and HUD read
 * it back. A data generation run is compared with the checked-in generated resources. Expected
 * targets come from the IslandField for seed 12345, and holder records each client message so the
 * chat text can be checked in order.
 */
package me.nordevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.nordevan.item.ModItems;
import me.nordevan.worldgen.DuneGeneratorFactory;
import me.nordevan.worldgen.IslandField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The dune compass on the server, its needle and HUD on the client, and its recipe data. */
class DuneCompassTest {
    static final ModContainer MOD = LoadedMod.MOD;
    static final long SEED = 12345L;
    /**
     * Expected targets assume the compass searches the same field that fieldFor gives for the seed
     * every ServerLevel here uses.
     */
    static final IslandField FIELD = DuneGeneratorFactory.fieldFor(SEED);
    /**
     * This is an instance field and JUnit creates a new test instance per method by default, so
     * each test starts with an empty list.
     */
    final List<String> messages = new ArrayList<>();

    @Test
    void tickTargetsTheNearestIslandAndRetargetsOnceTheHolderIsInside() {
        ServerLevel level = new ServerLevel(Level.OVERWORLD, SEED);
        Player player = holder(level, 3500, 3500);
        ItemStack compass = player.getMainHandItem();
        // Runs 20 inventory ticks, one server second, before the target is read.
        second(level, player);
        BlockPos first = compass.get(ModItems.COMPASS_TARGET.get());
        assertEquals(centre(FIELD.nearest(3500, 3500, i -> true)), first);
        // Standing on the first centre makes the next second retarget, so the expected island is
        // the nearest one whose centre differs from first.
        player.setPos(first.getX(), 64, first.getZ());
        second(level, player);
        BlockPos next = compass.get(ModItems.COMPASS_TARGET.get());
        assertNotEquals(first, next);
        assertEquals(centre(FIELD.nearest(first.getX(), first.getZ(), i -> !centre(i).equals(first))), next);
    }

    @Test
    void useSkipsToTheNextIslandSneakUseClearsTheMarksAndTheIslandsRunOut() {
        ServerLevel level = new ServerLevel(Level.OVERWORLD, SEED);
        Player player = holder(level, 3500, 3500);
        ItemStack compass = player.getMainHandItem();
        IslandField.Island nearest = FIELD.nearest(3500, 3500, i -> true);
        IslandField.Island second = FIELD.nearest(3500, 3500, i -> i != nearest);
        // A use on a fresh compass skips the nearest island and targets the second-nearest. The
        // message gives the truncated centre and the distance from 3500, 3500, computed with hypot
        // and truncated by the int cast.
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(centre(second), compass.get(ModItems.COMPASS_TARGET.get()));
        int dist = (int) Math.hypot(second.centerX() - 3500, second.centerZ() - 3500);
        assertEquals("Next island: " + (int) second.centerX() + ", " + (int) second.centerZ() + " (" + dist + " blocks)",
                messages.get(0));
        // Each further use moves on to yet another island.
        use(level, player);
        assertNotEquals(centre(second), compass.get(ModItems.COMPASS_TARGET.get()));

        player.setShiftKeyDown(true);
        // The sneaking use is the third message, index 2, after the two plain uses.
        use(level, player);
        assertEquals("Island marks cleared", messages.get(2));
        player.setShiftKeyDown(false);
        use(level, player);
        // After clearing, a plain use repeats the very first message, so the cleared marks no
        // longer exclude the islands skipped before.
        assertEquals(messages.get(0), messages.get(3));

        // Uses repeat until the last message starts with "No more"; the cap of 1000 keeps the loop
        // finite if that message never comes.
        for (int uses = 0; uses < 1000 && !messages.get(messages.size() - 1).startsWith("No more"); uses++) use(level, player);
        assertEquals("No more islands found nearby", messages.get(messages.size() - 1));
        // When the islands run out the target component is removed, not left on the last island.
        assertNull(compass.get(ModItems.COMPASS_TARGET.get()));
    }

    @Test
    void compassDoesNothingOnTheClientOrOutsideTheOverworld() {
        // One client level and one Nether server level; messages is checked after each, so output
        // from either fails the test.
        for (Level level : List.of(new ClientLevel(Level.OVERWORLD), new ServerLevel(Level.NETHER, SEED))) {
            Player player = holder(level, 3500, 3500);
            second(level, player);
            use(level, player);
            assertNull(player.getMainHandItem().get(ModItems.COMPASS_TARGET.get()));
            assertTrue(messages.isEmpty());
        }
    }

    @Test
    void needleAngleFollowsTheHoldersPositionFacingAndTarget() {
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        ItemStack compass = new ItemStack(ModItems.DUNE_COMPASS.get());
        ClampedItemPropertyFunction angle = angle(compass);
        compass.set(ModItems.COMPASS_TARGET.get(), new BlockPos(100, 0, 0));
        LivingEntity other = new LivingEntity(level);
        other.setPos(0.5, 64, 0.5);
        other.setYRot(90);
        // The target lies along +x from the holder. Turning the holder from yaw 90 to yaw 0 moves
        // the value from 0.5 to 0.75, a quarter of the range for a quarter turn.
        assertEquals(0.5F, angle.call(compass, level, other, 0), 1e-6);
        other.setYRot(0);
        assertEquals(0.75F, angle.call(compass, level, other, 0), 1e-6);

        LocalPlayer local = new LocalPlayer(level);
        local.setPos(0.5, 64, 0.5);
        local.setYRot(90);
        float value = 0;
        // For the local player the value is read only after 200 client ticks and checked within
        // 0.01, which allows the needle to reach 0.5 over time instead of at once.
        for (int tick = 0; tick < 200; tick++, level.tickTime()) value = angle.call(compass, level, local, 0);
        assertEquals(0.5F, value, 0.01);
    }

    @Test
    void needleWithoutATargetStaysWithinZeroToOne() {
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        ItemStack compass = new ItemStack(ModItems.DUNE_COMPASS.get());
        LivingEntity holder = new LivingEntity(level);
        for (int seed = -600; seed <= 600; seed += 7, level.tickTime()) {
            // unclampedCall is used so that no clamping can hide an out-of-range value while the
            // seed argument and game time vary.
            float value = angle(compass).unclampedCall(compass, level, holder, seed);
            assertTrue(value >= 0.0F && value < 1.0F, "angle " + value);
        }
    }

    @Test
    void hudShowsTheDistanceToTheHeldCompassTarget() {
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        mc.player.setPos(30, 64, 40);
        ItemStack compass = new ItemStack(ModItems.DUNE_COMPASS.get());
        compass.set(ModItems.COMPASS_TARGET.get(), new BlockPos(0, 0, 0));
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        // The player at 30, 40 and the target at 0, 0 are hypot(30, 40) = 50 blocks apart, which
        // gives "Island: 50 blocks" on the 427x240 GUI.
        assertEquals(List.of(new GuiGraphics.Text("Island: 50 blocks", 162, 172, 0xFFE8C170)), render());

        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        mc.player.setItemInHand(InteractionHand.OFF_HAND, compass);
        // A compass in the off hand is shown too.
        assertEquals(1, render().size());
        mc.options.hideGui = true;
        assertEquals(0, render().size());
        mc.options.hideGui = false;
        compass.remove(ModItems.COMPASS_TARGET.get());
        assertEquals(0, render().size());
    }

    @Test
    void dataGenerationWritesRecipeGensRecipeAsShippedInGeneratedResources(@TempDir Path dir) throws IOException {
        DataGenerator generator = new DataGenerator(dir);
        // Posting on the mod bus reaches the gatherData listener that the entry class registered,
        // which adds RecipeGen to this generator.
        MOD.getEventBus().post(new GatherDataEvent(generator, true,
                CompletableFuture.completedFuture(new RegistryAccess())));
        generator.run();
        String recipePath = "data/everflowingsands/recipe/dune_compass.json";
        JsonObject recipe = JsonParser.parseString(Files.readString(dir.resolve(recipePath))).getAsJsonObject();
        assertEquals("[\" A \",\"ACA\",\" D \"]", recipe.get("pattern").toString());
        assertEquals("{\"A\":{\"item\":\"minecraft:amethyst_shard\"},\"C\":{\"item\":\"minecraft:compass\"},"
                + "\"D\":{\"item\":\"minecraft:dirt\"}}", recipe.get("key").toString());
        assertEquals("everflowingsands:dune_compass", recipe.getAsJsonObject("result").get("id").getAsString());
        for (String path : List.of(recipePath, "data/everflowingsands/advancement/recipes/tools/dune_compass.json")) {
            // Output must match the files under src/generated/resources exactly, so stale
            // checked-in data fails. The relative path makes the test depend on running from the
            // project root.
            assertEquals(Files.readString(Path.of("src/generated/resources", path)), Files.readString(dir.resolve(path)));
        }
    }

    /**
     * The anonymous Player records every client message into messages and starts at Y 64 holding a
     * new compass in the main hand.
     */
    private Player holder(Level level, int x, int z) {
        Player player = new Player(level) {
            @Override
            public void displayClientMessage(Component message, boolean actionBar) {
                messages.add(message.getString());
            }
        };
        player.setPos(x, 64, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DUNE_COMPASS.get()));
        return player;
    }

    private static void second(Level level, Player player) {
        ItemStack compass = player.getMainHandItem();
        // The level time advances after each inventoryTick call, because the for update runs after
        // the body.
        for (int tick = 0; tick < 20; tick++, level.tickTime()) {
            compass.getItem().inventoryTick(compass, level, player, 0, true);
        }
    }

    private static void use(Level level, Player player) {
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
    }

    private static BlockPos centre(IslandField.Island island) {
        // containing floors each double centre, so 1234.7 gives 1234 and -0.5 gives -1.
        return BlockPos.containing(island.centerX(), 0, island.centerZ());
    }

    private static ClampedItemPropertyFunction angle(ItemStack compass) {
        // Fetches the item property registered as everflowingsands:angle for the compass.
        return ItemProperties.getProperty(compass, ResourceLocation.fromNamespaceAndPath("everflowingsands", "angle"));
    }

    private static List<GuiGraphics.Text> render() {
        GuiGraphics gui = new GuiGraphics(427, 240);
        // A fresh 427x240 GuiGraphics per call means the returned list holds only this frame's
        // text.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        return gui.drawn;
    }
}

/*
 * Server-side compass that leads a player from island to island. While it is carried, it runs once
 * every 20 game ticks, and it also runs on each right-click. Each run finds the nearest island the
 * player has not yet marked and stores that island's centre in the stack's COMPASS_TARGET
 * component. Both paths share a static per-player set of marked islands, so an island the player
 * walks into, or skips with a click, drops out of later searches. Sneak-using clears the player's
 * marks. The island field comes from DuneGeneratorFactory, built from the level seed.
 */
package me.nordevan.item;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.nordevan.worldgen.DuneGeneratorFactory;
import me.nordevan.worldgen.IslandField;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DuneCompassItem extends Item {

    /**
     * Keyed by UUID rather than by Player, so marks survive respawns and relogs for as long as the
     * class is loaded; the map and each set are concurrent collections.
     */
    private static final Map<UUID, Set<IslandField.Island>> MARKED =
            new ConcurrentHashMap<>();

    public DuneCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only server-side players are handled; client copies and other holders return at once.
        if (level.isClientSide || !(entity instanceof Player player)) return;
        if (level.dimension() != Level.OVERWORLD) return;

        if (level.getGameTime() % 20 != 0) return;

        IslandField field = DuneGeneratorFactory
                .fieldFor(((ServerLevel) level).getSeed());
        Set<IslandField.Island> marked =
                MARKED.computeIfAbsent(player.getUUID(), u -> ConcurrentHashMap.newKeySet());
        // The cast truncates toward zero, so X -0.5 becomes 0, not -1.
        int px = (int) player.getX();
        int pz = (int) player.getZ();

        IslandField.Island target = field.nearest(px, pz, i -> !marked.contains(i));

        // If the player already stands inside the nearest unmarked island, that island is marked
        // and the search repeats, so the needle moves on instead of pointing underfoot.
        if (target != null && inside(target, px, pz)) {
            marked.add(target);
            target = field.nearest(px, pz, i -> !marked.contains(i));
        }

        // Y is fixed at 0 because only X and Z are used. With no unmarked island left, the
        // component is removed.
        if (target != null) {
            stack.set(ModItems.COMPASS_TARGET.get(),
                    BlockPos.containing(target.centerX(), 0, target.centerZ()));
        } else {
            stack.remove(ModItems.COMPASS_TARGET.get());
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && level.dimension() == Level.OVERWORLD) {
            Set<IslandField.Island> marked =
                    MARKED.computeIfAbsent(player.getUUID(), u -> ConcurrentHashMap.newKeySet());
            // Sneaking resets the player's marks without retargeting; the next tick picks a target
            // again.
            if (player.isShiftKeyDown()) {
                marked.clear();
                player.displayClientMessage(Component.literal("Island marks cleared"), true);
                return InteractionResultHolder.success(stack);
            }
            IslandField field = DuneGeneratorFactory
                    .fieldFor(((ServerLevel) level).getSeed());
            int px = (int) player.getX();
            int pz = (int) player.getZ();
            // Unlike the tick path, a click marks the nearest unmarked island even when the player
            // is far from it, so each click skips one island ahead.
            IslandField.Island cur = field.nearest(px, pz, i -> !marked.contains(i));
            if (cur != null) marked.add(cur);

            IslandField.Island next = field.nearest(px, pz, i -> !marked.contains(i));
            if (next != null) {
                stack.set(ModItems.COMPASS_TARGET.get(),
                        BlockPos.containing(next.centerX(), 0, next.centerZ()));
                // Horizontal straight-line distance, truncated; offsets of 300 and 400 give 500.
                int dist = (int) Math.hypot(next.centerX() - px, next.centerZ() - pz);
                player.displayClientMessage(Component.literal("Next island: "
                        + (int) next.centerX() + ", " + (int) next.centerZ() + " (" + dist + " blocks)"), true);
            } else {
                stack.remove(ModItems.COMPASS_TARGET.get());
                player.displayClientMessage(Component.literal("No more islands found nearby"), true);
            }
        }
        return InteractionResultHolder.success(stack);
    }

    /**
     * Tests a circle of radius semiAxisX around the centre using squared distances. For example,
     * with centre (0,0) and semiAxisX 100, the point (60,80) gives 3600+6400=10000 ≤ 10000, so it
     * is inside.
     */
    private static boolean inside(IslandField.Island i, int x, int z) {
        double dx = x - i.centerX();
        double dz = z - i.centerZ();
        return dx * dx + dz * dz <= i.semiAxisX() * i.semiAxisX();
    }
}

/*
 * Supplies the dune compass's "angle" item property, a fraction of a turn in [0, 1), registered
 * once at client setup. With a stored target it gives the bearing to the block centre relative to
 * the holder's facing, eased by a Wobble for the local player. Without a target, a second Wobble
 * drifts toward random values.
 */
package me.nordevan.client;

import me.nordevan.item.ModItems;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "everflowingsands", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CompassNeedle {

    @SubscribeEvent
    static void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> ItemProperties.register(
                ModItems.DUNE_COMPASS.get(),
                ResourceLocation.fromNamespaceAndPath("everflowingsands", "angle"),
                new NeedleProperty()));
    }

    /**
     * One instance serves every dune compass stack, so its two Wobbles hold state shared by all of
     * them.
     */
    private static final class NeedleProperty implements ClampedItemPropertyFunction {

        private final Wobble wobble = new Wobble();
        private final Wobble wobbleRandom = new Wobble();

        @Override
        public float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
            Entity holder = entity != null ? entity : stack.getEntityRepresentation();
            if (holder == null) return 0.0F;

            if (level == null && holder.level() instanceof ClientLevel cl) level = cl;
            if (level == null) return 0.0F;

            BlockPos target = stack.get(ModItems.COMPASS_TARGET.get());
            long gameTime = level.getGameTime();

            if (target == null) {
                if (wobbleRandom.shouldUpdate(gameTime)) wobbleRandom.update(gameTime, Math.random());
                // The seed offset keeps several untargeted compasses apart: seed 100 adds 100/271,
                // about 0.369, and a negative seed gives a negative offset that positiveModulo
                // wraps.
                double r = wobbleRandom.rotation + seed % 271 / 271.0F;
                return Mth.positiveModulo((float) r, 1.0F);
            }

            boolean local = holder instanceof Player p && p.isLocalPlayer();
            double facing = Mth.positiveModulo(
                    (local ? holder.getYRot() : holder.getVisualRotationYInDegrees()) / 360.0, 1.0);
            double bearing = angleTo(Vec3.atCenterOf(target), holder) / (Math.PI * 2.0);
            double value;
            if (local) {
                // The eased target is the facing mirrored into compass space, so a yaw of 90 gives
                // facing 0.25 and target 0.5.
                if (wobble.shouldUpdate(gameTime)) wobble.update(gameTime, 0.5 - (facing - 0.25));
                value = bearing + wobble.rotation;
            } else {
                // Other holders get no easing: facing 0.25 with bearing 0.25 gives 0.5 - (0 -
                // 0.25) = 0.75.
                value = 0.5 - (facing - 0.25 - bearing);
            }
            return Mth.positiveModulo((float) value, 1.0F);
        }

        private static double angleTo(Vec3 target, Entity holder) {
            return Math.atan2(target.z() - holder.getZ(), target.x() - holder.getX());
        }
    }

    private static final class Wobble {
        double rotation;
        private double delta;
        private long lastTick;

        boolean shouldUpdate(long tick) {
            return lastTick != tick;
        }

        void update(long tick, double target) {
            lastTick = tick;
            // This is the shortest signed gap, in [-0.5, 0.5). A target of 0.9 from rotation 0.1
            // gives -0.2, so the needle crosses the wrap instead of turning 0.8 the long way.
            double d = Mth.positiveModulo(target - rotation + 0.5, 1.0) - 0.5;
            delta += d * 0.1;
            // The step works as a damped spring, adding 10% of the gap to the velocity and then
            // keeping 80% of it. From rest with a gap of -0.2, delta becomes -0.016 and rotation
            // drops from 0.1 to 0.084.
            delta *= 0.8;
            rotation = Mth.positiveModulo(rotation + delta, 1.0);
        }
    }

    private CompassNeedle() {}
}

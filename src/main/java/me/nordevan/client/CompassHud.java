/*
 * Draws text near the bottom of the screen after each GUI render, giving the horizontal distance
 * from the client player to the block stored on a held dune compass. heldTarget finds that block,
 * and onRenderGui measures, centres and draws the text.
 */
package me.nordevan.client;

import me.nordevan.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "everflowingsands", value = Dist.CLIENT)
public final class CompassHud {

    @SubscribeEvent
    static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Skips drawing outside a world and while the player has hidden the GUI.
        if (player == null || mc.options.hideGui) return;

        BlockPos target = heldTarget(player);
        if (target == null) return;

        // Height is ignored and the result is truncated toward zero: a target at (300, y, 400)
        // seen from (0, y, 0) gives hypot 500, shown as "Island: 500 blocks".
        int dist = (int) Math.hypot(target.getX() - player.getX(), target.getZ() - player.getZ());
        Component text = Component.literal("Island: " + dist + " blocks");

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.font;
        int x = (g.guiWidth() - font.width(text)) / 2;
        int y = g.guiHeight() - 68;
        g.drawString(font, text, x, y, 0xFFE8C170);
    }

    private static BlockPos heldTarget(Player player) {
        ItemStack main = player.getMainHandItem();
        // The main hand takes priority: a compass there without a stored target returns null, and
        // the offhand is never checked.
        if (main.is(ModItems.DUNE_COMPASS.get())) return main.get(ModItems.COMPASS_TARGET.get());
        ItemStack off = player.getOffhandItem();
        if (off.is(ModItems.DUNE_COMPASS.get())) return off.get(ModItems.COMPASS_TARGET.get());
        return null;
    }

    private CompassHud() {}
}

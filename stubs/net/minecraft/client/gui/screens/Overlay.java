// Stand-in for Minecraft's Overlay, such as the loading overlay shown while the game starts.
package net.minecraft.client.gui.screens;

public class Overlay {}

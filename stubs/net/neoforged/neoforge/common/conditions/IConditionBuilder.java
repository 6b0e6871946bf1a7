// Stand-in for NeoForge's IConditionBuilder: its condition helpers go unused by the mod.
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {}

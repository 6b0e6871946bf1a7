// Stand-in for Minecraft's RecipeCategory: its advancement folder and its crafting book category.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    TOOLS("tools", "equipment");

    private final String folderName;
    final String bookCategory;

    RecipeCategory(String folderName, String bookCategory) {
        this.folderName = folderName;
        this.bookCategory = bookCategory;
    }

    public String getFolderName() {
        return folderName;
    }
}

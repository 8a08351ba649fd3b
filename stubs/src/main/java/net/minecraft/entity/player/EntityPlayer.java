// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.EntityPlayer: a player's profile, inventory, food and game mode.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.FoodStats;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    private final GameProfile profile;
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final Container field_71069_bz = new Container();
    private final FoodStats food = new FoodStats();
    public WorldSettings.GameType gameType = WorldSettings.GameType.SURVIVAL;

    public EntityPlayer(World world, GameProfile profile) { super(world); this.profile = profile; }

    public GameProfile func_146103_bH() { return profile; }
    public String func_70005_c_() { return profile.getName(); }
    public ItemStack func_71045_bC() { return field_71071_by.getCurrentItem(); }
    public FoodStats func_71024_bL() { return food; }
    public void func_71033_a(WorldSettings.GameType type) { gameType = type; }

    @Override
    public float func_70047_e() { return 1.62F; }

    /** Drops the stack at the player's feet as an item entity. */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        // Spawns the item at the player's feet with no motion or pickup delay; Minecraft starts it
        // near eye height, thrown the way the player looks.
        EntityItem e = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack);
        field_70170_p.spawnEntityInWorld(e);
        return e;
    }
}

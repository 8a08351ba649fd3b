// Stand-in for Minecraft 1.7.10's net.minecraft.world.World: a flat world (solid below y 64, air above) with the blocks, metadata, tile entities and entities set in it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class World {
    public final boolean field_72995_K = false;
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    public int spawnX, spawnY = 64, spawnZ;
    private final Map<String, Block> blocks = new HashMap<String, Block>();
    private final Map<String, Integer> meta = new HashMap<String, Integer>();
    private final Map<String, TileEntity> tiles = new HashMap<String, TileEntity>();

    public World(int dimension) { field_73011_w = new WorldProvider(dimension); }

    private static String key(int x, int y, int z) { return x + " " + y + " " + z; }

    public Block func_147439_a(int x, int y, int z) {
        Block b = blocks.get(key(x, y, z));
        return b != null ? b : y >= 0 && y < 64 ? Blocks.stone : Blocks.air;
    }

    public TileEntity func_147438_o(int x, int y, int z) { return tiles.get(key(x, y, z)); }

    public int func_72805_g(int x, int y, int z) {
        Integer m = meta.get(key(x, y, z));
        return m == null ? 0 : m;
    }

    /** Sets a block and its metadata; the block's tile entity replaces the old one. */
    public void setBlock(int x, int y, int z, Block b, int m) {
        String k = key(x, y, z);
        blocks.put(k, b);
        meta.put(k, m);
        TileEntity t = b.createTileEntity();
        if (t == null) tiles.remove(k);
        else tiles.put(k, t);
    }

    /** Sends the block to the clients; the stand-in world has no clients. */
    public void func_147471_g(int x, int y, int z) {}

    public void func_72950_A(int x, int y, int z) { spawnX = x; spawnY = y; spawnZ = z; }

    /** The y just above the highest non-air block of the column. */
    public int func_72825_h(int x, int z) {
        for (int y = 255; y >= 0; y--) if (func_147439_a(x, y, z) != Blocks.air) return y + 1;
        return 0;
    }

    /** The first non-air block along the segment, and the face it was entered through. */
    public MovingObjectPosition func_72933_a(Vec3 from, Vec3 to) {
        double dx = to.field_72450_a - from.field_72450_a, dy = to.field_72448_b - from.field_72448_b, dz = to.field_72449_c - from.field_72449_c;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 100);
        int px = MathHelper.func_76128_c(from.field_72450_a), py = MathHelper.func_76128_c(from.field_72448_b), pz = MathHelper.func_76128_c(from.field_72449_c);
        for (int i = 1; i <= steps; i++) {
            double f = (double) i / steps;
            int x = MathHelper.func_76128_c(from.field_72450_a + dx * f), y = MathHelper.func_76128_c(from.field_72448_b + dy * f), z = MathHelper.func_76128_c(from.field_72449_c + dz * f);
            // Unlike Minecraft, which also tests the start block and skips blocks that cannot
            // collide, this stub skips the start block and stops at any non-air block.
            if (x == px && y == py && z == pz) continue;
            if (func_147439_a(x, y, z) != Blocks.air) {
                int side = x > px ? 4 : x < px ? 5 : y > py ? 0 : y < py ? 1 : z > pz ? 2 : 3;
                return new MovingObjectPosition(x, y, z, side);
            }
            px = x; py = y; pz = z;
        }
        return null;
    }

    public void spawnEntityInWorld(Entity e) {
        // Minecraft's spawnEntityInWorld sets neither the world nor the dimension and posts
        // Forge's EntityJoinWorldEvent, while this stub sets both and posts nothing.
        e.field_70170_p = this;
        e.field_71093_bK = field_73011_w.field_76574_g;
        field_72996_f.add(e);
        if (e instanceof EntityPlayer) field_73010_i.add((EntityPlayer) e);
    }

    public void removeEntity(Entity e) {
        // Minecraft marks the entity dead and unloads it on a later tick, while this stub drops it
        // at once without marking it.
        field_72996_f.remove(e);
        field_73010_i.remove(e);
    }

    public Entity entity(int id) {
        for (Entity e : field_72996_f) if (e.entityId == id) return e;
        return null;
    }
}

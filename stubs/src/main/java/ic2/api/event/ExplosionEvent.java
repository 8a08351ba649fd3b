// Stand-in for IC2's ic2.api.event.ExplosionEvent: an IC2 explosion (reactor, nuke, machine) about to happen.
package ic2.api.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.world.World;

public class ExplosionEvent extends Event {
    public final World world;
    public final double x, y, z, power;

    public ExplosionEvent(World world, double x, double y, double z, double power) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.power = power;
    }
}

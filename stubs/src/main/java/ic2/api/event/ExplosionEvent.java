// Stand-in for IC2's ic2.api.event.ExplosionEvent: an IC2 explosion (reactor, nuke, machine) about to happen.
package ic2.api.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.world.World;

public class ExplosionEvent extends Event {
    public final World world;

    public ExplosionEvent(World world) { this.world = world; }
}

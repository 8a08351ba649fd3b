// Stand-in for FML 1.7.10's cpw.mods.fml.common.eventhandler.EventBus: @SubscribeEvent handlers called by priority.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final class Handler {
        final Object owner; final Method method; final EventPriority priority;
        Handler(Object owner, Method method, EventPriority priority) { this.owner = owner; this.method = method; this.priority = priority; }
    }

    private final List<Handler> handlers = new ArrayList<Handler>();

    /**
     * Registering an object twice adds its handlers twice here, while FML ignores the repeat.
     */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null && m.getParameterTypes().length == 1) handlers.add(new Handler(target, m, s.priority()));
        }
    }

    /** Calls the handlers of the event's type by priority; a cancelled event goes no further. Returns whether it was cancelled. */
    public boolean post(Event event) {
        for (EventPriority p : EventPriority.values()) {
            for (Handler h : new ArrayList<Handler>(handlers)) {
                if (h.priority != p || !h.method.getParameterTypes()[0].isInstance(event)) continue;
                // Here a cancelled event stops at once, unlike FML, which still calls handlers
                // marked receiveCanceled.
                if (event.isCanceled()) return true;
                try {
                    h.method.invoke(h.owner, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return event.isCanceled();
    }
}

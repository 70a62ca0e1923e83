// Stand-in for Forge (see README): an event goes to each registered object's @SubscribeEvent
// methods whose parameter takes it.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private final List<Object> listeners = new ArrayList<>();

	public void register(Object target) {
		listeners.add(target);
	}

	public void post(Object event) {
		for (Object listener : listeners) {
			dispatch(listener, event, SubscribeEvent.class);
		}
	}

	// Also used by the stand-in FML for @Mod.EventHandler methods.
	public static void dispatch(Object target, Object event, Class<? extends Annotation> marker) {
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(marker) && method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(target, event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}

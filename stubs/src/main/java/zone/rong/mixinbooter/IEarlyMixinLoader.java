// Stand-in for MixinBooter: a coremod that lists mixin configs for Launch to hand to Mixin.
package zone.rong.mixinbooter;

import java.util.List;

public interface IEarlyMixinLoader {
	List<String> getMixinConfigs();
}

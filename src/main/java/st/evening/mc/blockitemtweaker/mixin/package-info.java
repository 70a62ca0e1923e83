/**
 * Repeated here because package annotations do not apply to subpackages.
 */
@NullMarked
package st.evening.mc.blockitemtweaker.mixin;

import org.jspecify.annotations.NullMarked;

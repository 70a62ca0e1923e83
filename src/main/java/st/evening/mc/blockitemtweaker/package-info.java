@NullMarked
package st.evening.mc.blockitemtweaker;

import org.jspecify.annotations.NullMarked;

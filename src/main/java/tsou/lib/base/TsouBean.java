package tsou.lib.base;

import java.io.Serializable;

/** Base of the beans that the content server's lists are read into. */
public class TsouBean implements Serializable {
}

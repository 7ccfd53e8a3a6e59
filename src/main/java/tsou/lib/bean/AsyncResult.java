/*
 * Holds a loaded list, which starts empty, and defines the SUCCESS/FAIL status that Async's
 * listeners receive.
 */
package tsou.lib.bean;

import java.util.ArrayList;
import java.util.List;

/** A list loaded from the content server. */
public class AsyncResult<T> {
    public enum ResultType { SUCCESS, FAIL }

    public List<T> list = new ArrayList<>();
}

// Stand-in for LuaJava (org.keplerproject.luajava, which needs a native library): hands on to the served pure-Java Lua, luaj.
package org.keplerproject.luajava;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

/** A Lua state with its value stack: only the calls the app makes. */
public class LuaState {
    private Globals globals = new Globals();
    private final List<LuaValue> stack = new ArrayList<LuaValue>();
    private boolean closed;

    LuaState() {
    }

    /** Loads the standard libraries. */
    public void openLibs() {
        globals = JsePlatform.standardGlobals();
    }

    /** Runs a chunk; 0 when it ran, 1 on an error (whose message is pushed, as Lua does). */
    public int LdoString(String chunk) {
        try {
            // Values the chunk returns are discarded; real luaL_dostring leaves them on the stack.
            globals.load(chunk).call();
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    /** Pushes the global of that name. */
    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    /** The value at index (negative: from the top) as a string, or null when it is none. */
    public String toString(int index) {
        int i = index < 0 ? stack.size() + index : index - 1;
        if (i < 0 || i >= stack.size()) {
            return null;
        }
        LuaValue value = stack.get(i);
        return value.isstring() ? value.tojstring() : null;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        stack.clear();
    }
}

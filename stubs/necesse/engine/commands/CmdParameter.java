/* Stand-in for the game, not the game: one declared parameter of a ModularChatCommand. */
package necesse.engine.commands;

import necesse.engine.commands.parameterHandlers.ParameterHandler;

public class CmdParameter {
    public final String name;
    public final ParameterHandler<?> handler;
    public final boolean optional;

    public CmdParameter(String name, ParameterHandler<?> handler, boolean optional) {
        this.name = name;
        this.handler = handler;
        this.optional = optional;
    }

    public CmdParameter(String name, ParameterHandler<?> handler) {
        this(name, handler, false);
    }
}

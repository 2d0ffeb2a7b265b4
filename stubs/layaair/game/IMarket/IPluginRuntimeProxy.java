// Stand-in for the LayaAir engine's runtime proxy type, through which the app serves the engine. The engine
// stand-in asks nothing of it, so it has no members here.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}

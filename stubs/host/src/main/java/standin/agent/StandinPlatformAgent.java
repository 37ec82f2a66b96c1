// Stand-in host's Mixin agent: platform service agent that tells Mixin the side (always CLIENT).
package standin.agent;

import java.util.Collection;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.util.Constants;

/**
 * MixinServiceAbstract.getSideName() is final and asks the service's platform agents, so the
 * side is reported here. The integrated game runs both logical sides in one JVM: CLIENT.
 */
public final class StandinPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {

    public StandinPlatformAgent() {
    }

    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return Constants.SIDE_CLIENT;
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return null;
    }
}

/*
 * Extension entry point: any context type gets a new SmallFishContext, and the lifecycle hooks do
 * nothing.
 */
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SmallFishExtension implements FREExtension {
    @Override
    public FREContext createContext(String contextType) {
        return new SmallFishContext();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void initialize() {

    }

    public static void main(String[] args) {

    }

}

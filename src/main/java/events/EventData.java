/*
 * Carries a provider's Bundle as a ProviderResult in the final field data.
 */
package events;

import N.ProviderResult;
import android.os.Bundle;

// Data a provider returned.
public class EventData extends ProviderResult {
    public final Bundle data;

    public EventData(Bundle data) {
        this.data = data;
    }
}

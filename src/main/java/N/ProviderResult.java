package N;

// A provider result; a bare instance means the call completed with no data.
public class ProviderResult {
}

/*
 * Builds the Intent for an Android share sheet from a map of call arguments, run as a Kotlin
 * suspend lambda such as the block passed to Builders.withContext. invoke makes a fresh instance
 * bound to the caller's completion and runs invokeSuspend at once, and that method's return value
 * is the chooser Intent. Without paths only text is shared; with paths the files are shared as
 * content Uris, with a MIME type and a read grant.
 */
package L2;

import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import n.SharePlugin;
import share.flutter.ProviderLambda;

/** Suspend block that builds the share chooser from the call's arguments; it never suspends. */
public final class ShareIntentBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharePlugin plugin;
    public final Map arguments;

    public ShareIntentBlock(SharePlugin plugin, Map arguments, Continuation completion) {
        // Arity 2 matches Function2: a scope and the completion that receives the result.
        super(2, completion);
        this.plugin = plugin;
        this.arguments = arguments;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Starts the body with Unit as its first resume value; with no suspension point in the
        // body, the chooser Intent is returned directly.
        return ((ShareIntentBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ShareIntentBlock(plugin, arguments, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A missing key reads as null; a value of another type throws ClassCastException.
        String text = (String) arguments.get("text");
        String uri = (String) arguments.get("uri");
        String subject = (String) arguments.get("subject");
        String title = (String) arguments.get("title");
        List paths = (List) arguments.get("paths");
        List mimeTypes = (List) arguments.get("mimeTypes");
        Intent share = new Intent();
        if (paths == null) {
            // When both are set, uri is sent and text is dropped.
            share.setAction(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, uri != null ? uri : text);
        } else {
            // Files go out as content Uris of the plugin's own provider, readable by the receiver.
            String authority = (String) new ProviderLambda(plugin, 0).invoke();
            ArrayList<Uri> uris = new ArrayList<>();
            for (Object path : paths) {
                uris.add(FileProvider.getUriForFile(plugin.context, authority, new File((String) path)));
            }
            // An empty paths list still reaches this branch and ends up as ACTION_SEND_MULTIPLE
            // with no streams.
            if (uris.size() == 1) {
                share.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                share.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            boolean oneType = mimeTypes != null && !mimeTypes.isEmpty() && new HashSet<>(mimeTypes).size() == 1;
            share.setType(oneType ? (String) mimeTypes.get(0) : "*/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (text != null) {
                share.putExtra(Intent.EXTRA_TEXT, text);
            }
        }
        if (subject != null) {
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (title != null) {
            share.putExtra(Intent.EXTRA_TITLE, title);
        }
        return Intent.createChooser(share, title);
    }
}

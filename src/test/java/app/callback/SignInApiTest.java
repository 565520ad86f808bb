/*
 * Robolectric tests for the credential and sign-in plumbing: API calls that complete tasks or map
 * remote failures to status codes, sign-in launches of a hidden activity, callback dispatch by
 * kind, parcel round trips, a request pool, and error-name mapping. Each outcome is recorded as a
 * string in got. Work sent to the executor ex only lands in queue until a test drains it, so each
 * test can separate effects that happen at once from deferred ones.
 */
package app.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import M.ProviderCallback;
import M.ProviderException;
import N.ProviderError;
import N.ProviderResult;
import T.ProviderController;
import android.app.*;
import android.content.*;
import android.os.*;
import api.call.*;
import brimelio.surveys.mapping.SurveyFunctionAdapter;
import com.google.crypto.tink.internal.a_2;
import credentials.response.*;
import errors.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Executor;
import norlavo.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import pending.ApiMethodResult;
import requests.*;
import results.*;
import runtime.ResponseWrapper;
import share.flutter.ShareRequest;
import signin.BeginSignInResult;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {
  final List<String> got = new ArrayList<>();
  final List<Runnable> queue = new ArrayList<>();
  /**
   * Records tasks without running them; nothing queued runs until a test calls
   * queue.forEach(Runnable::run).
   */
  final Executor ex = queue::add;
  /**
   * An immutable PendingIntent that the flows pass along and the tests compare after launching or
   * parceling.
   */
  final PendingIntent pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("flow"), PendingIntent.FLAG_IMMUTABLE);
  final ResultCallback cb = new ResultCallback() {
    public void onError(Object e) { got.add(d(e)); }
    public void onResult(ResultEvent r) { got.add("R" + r.credential); }
  };
  final ProviderCallback sink = r -> got.add(d(r));

  /**
   * Renders an outcome as a short string: a throwable as x: plus its message, a ProviderError as
   * e: plus its message, a ProviderResult as its simple class name, and anything else by string
   * concatenation, so null gives null; for example, new IllegalStateException("3") gives x:3.
   */
  static String d(Object o) {
    return o instanceof Throwable ? "x:" + ((Throwable) o).getMessage() : o instanceof ProviderError ? "e:" + ((ProviderError) o).message
        : o instanceof ProviderResult ? o.getClass().getSimpleName() : "" + o;
  }

  /**
   * Builds a FeatureApiCall of the given type that completes t; the inner MethodSpec holds the
   * remote call rc with false, and the outer one gets the auto flag.
   */
  static FeatureApiCall call(int type, RemoteCall rc, boolean auto, TaskCompleter t) {
    return new FeatureApiCall(type, new methods.MethodSpec(new methods.MethodSpec(null, rc, false), null, auto), t, null);
  }

  @Test
  public void apiCallsCompleteOrMapRemoteFailures() throws Exception {
    var conn = new ClientConnection("client");
    var holder = new a_2();
    TaskCompleter t = new TaskCompleter(), f = new TaskCompleter();
    var ok = call(2, (c, k) -> k.setResult(c), false, t);
    // Registering with true stores true under t in holder.b, and executing removes that entry
    // again after t completes with the connection.
    ok.registerListener(holder, true);
    assertEquals(true, holder.b.get(t));
    ok.execute(conn);
    assertEquals("client", t.task.result);
    assertTrue(holder.b.isEmpty());
    // A RemoteException becomes an exception on f whose message is status code 19 followed by the
    // exception's class and text.
    call(1, (c, k) -> { throw new RemoteException("down"); }, false, f).execute(conn);
    assertEquals("19: RemoteException: down", f.task.exception.getMessage());
    // A DeadObjectException is not mapped; it escapes execute.
    assertThrows(DeadObjectException.class, () -> call(1, (c, k) -> { throw new DeadObjectException(); }, false, f).execute(conn));
    // Type 2 with a null remote call and auto set is rejected when the call is built.
    assertThrows(IllegalArgumentException.class, () -> call(2, null, true, t));

    // Expected outcomes: a RemoteException gives status 8 with its message; a runtime exception
    // gives 10 with its class and message; a DeadObjectException records status 8 and is then
    // rethrown.
    for (Exception e : new Exception[] {new RemoteException("x"), new IllegalStateException("boom"), new DeadObjectException("gone")}) {
      ApiMethodResult r = new ApiMethodResult() {
        public void executeOn(Object client) throws RemoteException {
          if (e instanceof RemoteException) throw (RemoteException) e;
          throw (RuntimeException) e;
        }
      };
      var call = new ResultReportingCall(r);
      call.registerListener(holder, false);
      // Registering with false records false under the result in holder.a, and the entry is gone
      // after execute even when execute rethrows.
      assertEquals(false, holder.a.get(r));
      try {
        call.execute(conn);
      } catch (DeadObjectException e2) {
        got.add("rethrown");
      }
      got.add(r.result.statusCode + " " + r.result.statusMessage);
      assertTrue(holder.a.isEmpty());
    }
    var u = new TaskCompleter();
    // The lambda is the executor and only records told, so the null callback never runs; a single
    // told shows the listener was flushed once.
    u.task.listeners.add(new CompletionListenerEntry(r -> got.add("told"), null));
    var un = new UnregisterApiCall(u);
    un.execute(conn);
    un.execute(conn); // completes once, with false
    assertEquals(false, u.task.result);
    assertEquals(List.of("8 x", "10 IllegalStateException: boom", "rethrown", "8 gone", "told"), got);
  }

  @Test
  public void signInFlowsStartHiddenActivity() {
    var act = Robolectric.buildActivity(Activity.class).get();
    var failing = new ContextWrapper(act) { public void startActivity(Intent i) { throw new ActivityNotFoundException(); } };
    var rr = new ResultReceiver(null);
    var sig = new CancellationSignal();
    for (Context ctx : new Context[] {act, failing, act}) { // the third run is cancelled
      // Kind 3 starts the hidden activity with TYPE SIGN_IN_INTENT and kind 4 with BEGIN_SIGN_IN;
      // both carry the result receiver and the flow pending intent as extras.
      new ShareRequest(sig, new controllers.ClientHolder(ctx, rr, cb, ex), 3).invoke(new BeginSignInResult(pi));
      new ShareRequest(sig, new providers.ProviderHolder(ctx, rr, cb, ex), 4).invoke(pi);
      // Cancelling after the failing context's run means the third run, on a working activity,
      // starts nothing.
      if (ctx == failing) sig.cancel();
    }
    for (String type : new String[] {"SIGN_IN_INTENT", "BEGIN_SIGN_IN"}) {
      Intent i = shadowOf(act).getNextStartedActivity();
      assertTrue(i.getComponent().getClassName().endsWith(".identityauth.HiddenActivity"));
      assertEquals(type, i.getStringExtra("TYPE"));
      assertSame(rr, i.getParcelableExtra("RESULT_RECEIVER"));
      assertEquals(pi, i.getParcelableExtra("EXTRA_FLOW_PENDING_INTENT"));
    }
    // Only the first run's two launches exist: the failing context throws, and the cancelled run
    // launches nothing.
    assertNull(shadowOf(act).getNextStartedActivity());
    assertTrue(got.isEmpty());
    // Launch failures go through ex, so the two errors, one per holder, appear only after the
    // queue is drained.
    queue.forEach(Runnable::run);
    assertEquals(Collections.nCopies(2, "x:Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."), got);
  }

  @Test
  public void credentialResultsReachTheirCallbacks() {
    Object ch = new clients.ClientHolder(null, null, cb, ex), ph = new providers.ProviderHolder(null, null, cb, ex);
    Object[] args = {new IllegalStateException("3"), new ResponseWrapper("4"), "5", new ResultEvent("6"), new StatusEvent("7"),
        new ResultEvent("8"), new ResponseWrapper(new DataEvent("9")), new StatusEvent("12"), new ResponseWrapper("13"),
        new ResultEvent("14"), new DataEvent("15")};
    for (int i = 0; i < 11; i++) {
      // Index i maps to kinds 3 to 9, then 12 to 15. The target is the result callback below kind
      // 7, the clients holder for kinds 7 to 9, and the providers holder from kind 12 on; for
      // example, i = 7 gives kind 12 and targets ph.
      int k = i < 7 ? i + 3 : i + 5;
      new CallbackRunnable(k < 7 ? cb : k < 10 ? ch : ph, args[i], k).run();
    }
    new SurveyFunctionAdapter(new client.ClientHolder(null, null, cb, ex), 2).invoke(new Failure("s2"));
    new SurveyFunctionAdapter(new provider.ProviderHolder(null, null, cb, ex), 3).invoke(new Failure("s3"));
    new ShareRequest(ex, new observers.EventListener(v -> got.add(d(v))), 2).invoke(new events.EventData(null));
    // Once the queue runs, kind 0 delivers null, kind 1 turns its ProviderException into a
    // ProviderError with the same message, and kind 2 reports that no provider data was returned.
    new DispatchTask(ex, sink, null, 0).invoke();
    new DispatchTask(ex, sink, new ProviderException("n1"), 1).invoke();
    new DispatchTask(ex, sink, null, 2).invoke();
    new ProbeTask(ex, sink, 1).invoke();
    new ProbeTask(new ProviderController(sink, ex), new ProviderException("p2"), 2).invoke();
    new ProbeTask(new ProviderController(sink, ex), new ProviderException("p3"), 3).invoke();
    // The final list begins with the eleven CallbackRunnable results, so those arrived at once,
    // while the nine outcomes from the adapters, the share request and the tasks waited in queue.
    assertEquals(11, got.size());
    queue.forEach(Runnable::run);
    assertEquals("[x:3, 4, 5, R6, x:7, R8, x:9, x:12, 13, R14, x:15, x:s2, x:s3, EventData, null, e:n1, "
        + "e:No provider data returned, ProviderResult, e:p2, e:p3]", "" + got);
  }

  /**
   * Lists an object's declared field values, with statics as null, Bundles by their k entry and
   * nested CredentialTypeRequests expanded, so objects without value equality can be compared
   * after a round trip.
   */
  static List<Object> fields(Object o) throws Exception {
    List<Object> out = new ArrayList<>();
    for (Field f : o.getClass().getDeclaredFields()) {
      Object v = Modifier.isStatic(f.getModifiers()) ? null : f.get(o);
      out.add(v instanceof Bundle ? ((Bundle) v).getString("k") : v instanceof CredentialTypeRequest ? fields(v) : v);
    }
    return out;
  }

  @Test
  public void credentialParcelsRoundTrip() throws Exception {
    var b = new Bundle();
    b.putString("k", "v");
    var ctr = new CredentialTypeRequest("type", b);
    Parcelable[] all = {new BooleanResponse(true), new EmptyResponseB(), new EmptyResponseC(), new BooleanResponseD(false),
        new BooleanResponseE(true), new CredentialPendingResponse(pi, ctr), ctr, new BundleResponseI(b), new BundleResponseJ(b),
        new BundleResponseK(b), new PendingIntentResponseL(pi), new PendingIntentResponseM(pi), new EmptyResponseN(),
        new EmptyResponseO(), new EmptyResponseP(), new EmptyResponseQ()};
    for (Parcelable p : all) {
      Parcel parcel = Parcel.obtain();
      p.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      // Every response begins with an object header that has 0xFFFF in the high half and id 20293,
      // since its size is only patched in after the content is written.
      assertEquals(0xFFFF0000 | 20293, parcel.readInt());
      // Rewinding again lets CREATOR read from the header onward.
      parcel.setDataPosition(0);
      assertEquals(fields(p), fields(((Parcelable.Creator<?>) p.getClass().getField("CREATOR").get(null)).createFromParcel(parcel)));
    }
    // A pending response with null arguments is rejected when it is built.
    assertThrows(IllegalArgumentException.class, () -> new CredentialPendingResponse(null, null));
    byte[] x = new byte[30], y = x.clone();
    y[29] = 1; // same first 25 bytes
    Object px = new parcelable.ParcelBytes(x), py = new parcelable.ParcelBytes(y);
    // Arrays that differ only at index 29 must hash alike yet be unequal, while a copy with the
    // same content must be equal.
    assertTrue(px.hashCode() == py.hashCode() && !px.equals(py) && px.equals(new parcelable.ParcelBytes(x.clone())));
  }

  @Test
  public void requestPoolAndQueueItem() {
    var closed = new ConnectionState();
    // An inactive connection state, used to make r1's result stale.
    closed.active = false;
    RequestQueueItem r0 = new RequestQueueItem(null), r1 = new RequestQueueItem(null);
    r0.result = new ResultHolder("j", new ResultHolder.Token(new ConnectionState()), null);
    r1.result = new ResultHolder("k", new ResultHolder.Token(closed), null);
    var pool = new RequestPool();
    pool.running.add(r0);
    pool.waiting.add(r1);
    pool.resultsByKey.put("k", r1.result);
    new CallbackRunnable(pool, r1, 2).run(); // closed: its stale "k" goes; running r0 cached
    assertEquals(Map.of("j", r0.result), pool.resultsByKey);
    // Kind 2 also moves the waiting r1 into running, even though its own result was stale.
    assertTrue(pool.waiting.isEmpty() && pool.running.equals(Set.of(r0, r1)));

    var item = new RequestQueueItem(() -> got.add("done"));
    var res = new ResultHolder(null, null, () -> got.add("ready"));
    // Kind 1 stores the result on the item, then runs the result's hook before the item's, giving
    // ready and then done.
    new CallbackRunnable(item, res, 1).run();
    assertThrows(NullPointerException.class, () -> new CallbackRunnable(null, res, 1).run()); // before any hook
    assertSame(res, item.result);
    assertEquals(List.of("ready", "done"), got);
  }

  @Test
  public void defaultsAndErrorMapping() {
    // A freshly built DefaultAuthOptions must equal the shared instance.
    assertEquals(auth.scopes.DefaultAuthOptions.instance, new auth.scopes.DefaultAuthOptions());
    assertEquals(3, auth.scopes.AuthScopes.defaultOptions.kind);
    String names = "";
    // Walks ErrorCode in declaration order and reads the name of the ErrorValue each code maps to;
    // the expected string, with its trailing space, fixes both that order and the mapping.
    for (auth.ErrorCode c : auth.ErrorCode.values()) names += ((exceptions.ErrorValue) error.ErrorMapping.errorMap.get(c)).name + " ";
    assertEquals("UnknownError AbortError NotReadableError ConstraintError DataError InvalidStateError EncodingError"
        + " NetworkError NotAllowedError NotSupportedError SecurityError TimeoutError ", names);
  }
}

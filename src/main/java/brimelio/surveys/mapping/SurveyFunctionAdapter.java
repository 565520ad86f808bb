/*
 * One Function1 whose behaviour is fixed by the integer kind given at construction; each branch
 * casts the shared target and the argument to the types it expects. Kind 0 looks up a map key
 * case-insensitively, and kind 1 builds a match group from a regex matcher. Kinds 2 and 3 hand a
 * failure to a holder's executor, and kind 4 forwards a wrapped value to a callback as an
 * Envelope. Kind 5 renders collection elements while guarding against self-reference, and any
 * other kind logs a thrown error. If kind and target do not fit together, the first cast throws
 * ClassCastException.
 */
package brimelio.surveys.mapping;

import text.MatchGroup;
import text.MatchSource;

import ranges.Range;

import util.Helpers;

import matching.MatcherState;

import errors.Failure;

import client.ClientHolder;
import client.ClientTask;

import provider.ProviderHolder;
import provider.ProviderTask;

import info.Envelope;

import core.Unit;
import core.Wrapper;

import collections.SelfReferenceCollection;

import logging.Logger;

import functions.Function1;

import internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

public final class SurveyFunctionAdapter implements Function1 {

    /**
     * Values 0 to 5 select their own branch. Any other value falls to the logging branch, which
     * needs a Logger target and a Throwable argument.
     */
    public final int kind;
    /**
     * Its required type depends on kind: Map, MatchSource, ClientHolder, ProviderHolder,
     * Function1, SelfReferenceCollection or Logger.
     */
    public final Object target;

    public SurveyFunctionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
               String target = (String) p0;
               Intrinsics.checkNotNullParameter(target, "target");
                Map target1 = (Map) this.target;
                Iterator iterator = target1.keySet().iterator();
               // returns the first key whose lower-cased form equals the target, or null
               while (true) {
                   Object e;
                   if (iterator.hasNext()) {
                       Object element = iterator.next();
                       // Locale.ROOT makes the lower-casing independent of the device locale. Only
                       // the keys are lowered, never the target, so a match needs a target that is
                       // already lower case. For example, key "En-US" matches target "en-us" but
                       // not "EN-US".
                       String string = ((String) element).toLowerCase(Locale.ROOT);
                       Intrinsics.checkNotNullExpressionValue(string, "toLowerCase(...)");
                       if (!string.equals(target)) {
                           continue;
                       }
                       e = element;
                   } else {
                       e = null;
                   }
                   return (String) e;
               }
            case 1:
                int groupIndex = ((Integer) p0).intValue();
                MatchSource source = (MatchSource) this.target;
                MatcherState matcherState = source.matcherState;
                Matcher matcher = (Matcher) matcherState.matcher;
                // Matcher.start reports -1 for a group that took no part in the match. The start
                // check below relies on this to return null instead of a MatchGroup. An
                // out-of-range index makes Matcher.start throw IndexOutOfBoundsException.
                Range groupRange = Helpers.range(matcher.start(groupIndex), matcher.end(groupIndex));
                MatchGroup matchGroup = null;
                if (groupRange.start >= 0) {
                    String group = ((Matcher) matcherState.matcher).group(groupIndex);
                    Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                    matchGroup = new MatchGroup(group, groupRange);
                }
                return matchGroup;
            case 2:
                Failure clientFailure = (Failure) p0;
                Intrinsics.checkNotNullParameter(clientFailure, "e");
                ClientHolder target2 = (ClientHolder) this.target;
               // The failure is processed on the holder's executor, not on the calling thread.
               // Unit.INSTANCE is returned at once, before that task runs.
               target2.getExecutor().execute(new ClientTask(target2, clientFailure, 1));
               return Unit.INSTANCE;
            case 3:
               Failure providerFailure = (Failure) p0;
               Intrinsics.checkNotNullParameter(providerFailure, "e");
                ProviderHolder target3 = (ProviderHolder) this.target;
               target3.getExecutor().execute(new ProviderTask(target3, providerFailure, 0));
               return Unit.INSTANCE;
            case 4:
               // The wrapped value is rewrapped in an Envelope for the target callback, and
               // whatever the callback returns is discarded.
               Envelope envelope = new Envelope(((Wrapper) p0).value);
               Function1 function = (Function1) this.target;
               function.invoke(envelope);
               return Unit.INSTANCE;
            case 5:
               SelfReferenceCollection collection = (SelfReferenceCollection) this.target;
               // The identity check lets a collection that contains itself print "(this
               // Collection)" instead of recursing without end. Other elements go through
               // String.valueOf, so a null element prints "null".
               return p0 == collection ? "(this Collection)" : String.valueOf(p0);
            default:
                Throwable thrown = (Throwable) p0;
                Intrinsics.checkNotNullParameter(thrown, "e");
                Logger logger = (Logger) this.target;
               // Only the simple class name is logged; the exception message and stack trace are
               // dropped.
               String name = thrown.getClass().getSimpleName();
               logger.error("Error in beforeSend function: ".concat(name));
               return Unit.INSTANCE;
        }
    }
}

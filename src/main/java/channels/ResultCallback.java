/*
 * Same three reply methods as channel.ResultCallback, offered under this package's name.
 */
package channels;

public interface ResultCallback extends channel.ResultCallback {
}

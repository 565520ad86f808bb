/*
 * The same as BinaryMessenger, with no members of its own.
 */
package messaging;

public interface Messenger extends BinaryMessenger {
}

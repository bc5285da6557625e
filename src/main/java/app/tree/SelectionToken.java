package app.tree;

/**
 * Second argument of the SelectionBridge and SelectionSyncListener constructors; callers pass
 * null.
 */
interface SelectionToken
{
}

package app.tree;

/**
 * Second argument of the TreeModelNotifier constructor; callers pass null.
 */
interface TreeModelToken
{
}

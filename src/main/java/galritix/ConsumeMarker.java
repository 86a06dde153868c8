/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package galritix;

public abstract interface ConsumeMarker
{
}

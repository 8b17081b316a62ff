/*
 * Callback pair for an operation's start and for its completion with an OperationResult.
 */
package us.alvolin.efb.lmfs;

public interface IServiceEvents 
{
	void Starting();
	void Completed(OperationResult result);
}

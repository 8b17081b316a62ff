/*
 * Generic callback interfaces. IFunc and its one- and two-argument forms return a result, while
 * IAction and IAction1 return nothing; only IFunc's method may throw a checked exception.
 */
package us.alvolin.efb.duats;

public class Functions {
    public interface IFunc<Res> {
		   Res Func() throws Exception;
		}
    public interface IFunc1<T,Res> {
    	Res Func(T value);
    }
    public interface IFunc2<T1,T2,Res> {
    	Res Func(T1 value1, T2 value2);
    }
    public interface IAction {
    	void Action();
    }
    public interface IAction1<T> {
    	void Action(T value);
    }
}

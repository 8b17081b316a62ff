package us.alvolin.efb.lmfs;

/**
 * Single-method interfaces used to pass callbacks, grouped by how many parameters they take.
 */
public class Functions {
	/**
	 * In Java, you can't return a function without creating an interface. Create the interface starting with IFunc1, up to the amount of unique type parameters you need. For example, IFunc1 for a Func with 1 parameter and 1 return type, IFunc2 for a Func with 2 parameters and a return type, etc etc. Template types will be ordered starting with all
	 * type parameters, followed by the return type, typically named T1, T2 or Res. For example, interface IFunc2<T1, T2, Res> would be a Func<T1, T2, Res> with two type parameters and one return type.
	 */
	public interface IFunc<Res> {
		/**
		 * This is the only variant declared to throw a checked exception, so callers of it must
		 * handle Exception.
		 */
		public abstract Res Func() throws Exception;
	}

	public interface IFunc1<T, Res> {
		public abstract Res Func(T value);
	}

	public interface IFunc2<T1, T2, Res> {
		public abstract Res Func(T1 value1, T2 value2);
	}

	/**
	 * Same as IFunc1, IFunc2, etc but for Action instead of func. For example, an IAction1<T> is an Action<T> whereas an IAction is an Action without any parameters. An IAction is the simplest, most basic type of function possible in terms of inputs/outputs.
	 */
	public interface IAction {
		public abstract void Action();
	}

	public interface IAction1<T> {
		public abstract void Action(T value);
	}
}

package jm.czu;

public class GenerateDBLoad {

	static RunableClass threads[];

	// args[0] and args[1] go to every worker, args[2] is the thread count,
	// args[3] the round count, args[4] sets the worker flag when it contains "T"
	public static void main(String[] args) {
		
		int thread;
		int threadCount;
		int roundCount;
		// A non-numeric count throws before any worker is created or started.
		threadCount = Integer.parseInt(args[2]);
		roundCount = Integer.parseInt(args[3]);

		threads = new RunableClass[threadCount];

		for (thread=0; thread<threadCount; thread++)
		{
			// Workers are named T0, T1 and so on; main does not wait for them.
			threads[thread] = new RunableClass("T"+thread, args[0], thread, args[1], roundCount, args[4].contains("T"));
			threads[thread].start();
		}
	}
}

package backend;

class Invest {
	static void register() {
	}
}

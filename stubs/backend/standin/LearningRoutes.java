package standin;

import static standin.Backend.*;

/** Stand-in backend routes for the learning screens (metadata, tracks, concepts, assignments, answers, submissions, scores, question board, chat, read marks). */
final class LearningRoutes {

    private LearningRoutes() { }

    static void register() {
    }
}

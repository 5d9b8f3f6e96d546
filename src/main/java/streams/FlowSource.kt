package streams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

typealias FlowSource = Flow<Any?>

typealias DistinctSource = StateFlow<Any?>

/*
 * Wires the app's data sources from the Firestore client and Mapbox search engine bound in
 * AppModule and from the Retrofit services bound in NetworkModule. The three API services are
 * combined into one MelbetraRepository, which CatchDataSource uses here; the other data sources
 * built here take Firestore directly. NotificationsDataSource depends on the user, post and groups
 * data sources, so Hilt resolves those bindings first. Every provider is @Singleton, so each data
 * source exists once per application and is shared by all injectors.
 */
package no.melbetra.app.di

import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.search.SearchEngine
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import no.melbetra.app.firestore.api.melbetra.FishFireApiService
import no.melbetra.app.firestore.api.melbetra.MelbetraApiService
import no.melbetra.app.firestore.api.melbetra.MelbetraRepository
import no.melbetra.app.firestore.api.melbetra.FishumApiService
import no.melbetra.app.firestore.datasource.community.GroupsDataSource
import no.melbetra.app.firestore.datasource.community.PostDataSource
import no.melbetra.app.firestore.datasource.location.LocationDataSource
import no.melbetra.app.firestore.datasource.species.SpeciesDataSource
import no.melbetra.app.firestore.datasource.user.CatchDataSource
import no.melbetra.app.firestore.datasource.user.GamificationDataSource
import no.melbetra.app.firestore.datasource.user.NotificationsDataSource
import no.melbetra.app.firestore.datasource.user.UserDataSource
import no.melbetra.app.firestore.datasource.user.WaypointDataSource

@Module
@InstallIn(SingletonComponent::class)
object DataSourceModule {

    /**
     * One repository wraps all three API services, so CatchDataSource and any other class that
     * injects MelbetraRepository share the same instance.
     */
    @Provides
    @Singleton
    fun provideMelbetraRepository(
        api: MelbetraApiService,
        fishFireApi: FishFireApiService,
        fishumApi: FishumApiService
    ): MelbetraRepository {
        return MelbetraRepository(api, fishFireApi, fishumApi)
    }

    @Provides
    @Singleton
    fun provideCatchDataSource(
        melbetraRepository: MelbetraRepository,
    ): CatchDataSource {
        return CatchDataSource(melbetraRepository)
    }

    @Provides
    @Singleton
    fun provideWaypointsDataSource(
        firestore: FirebaseFirestore
    ): WaypointDataSource {
        return WaypointDataSource(firestore)
    }

    @Provides
    @Singleton
    fun provideUserDataSource(
        firestore: FirebaseFirestore
    ): UserDataSource {
        return UserDataSource(firestore)
    }

    @Provides
    @Singleton
    fun provideGroupDataSource(
        firestore: FirebaseFirestore
    ): GroupsDataSource {
        return GroupsDataSource(firestore)
    }

    @Provides
    @Singleton
    fun providePostDataSource(
        firestore: FirebaseFirestore
    ): PostDataSource {
        return PostDataSource(firestore)
    }

    /**
     * Among the data sources here, only LocationDataSource also receives the Mapbox geocoding
     * engine in addition to Firestore.
     */
    @Provides
    @Singleton
    fun provideLocationDataSource(
        firestore: FirebaseFirestore,
        mapBoxSearchEngine: SearchEngine
    ): LocationDataSource {
        return LocationDataSource(firestore, mapBoxSearchEngine)
    }

    @Provides
    @Singleton
    fun provideSpeciesDataSource(
        firestore: FirebaseFirestore
    ): SpeciesDataSource {
        return SpeciesDataSource(firestore)
    }

    /**
     * Because the user, post and groups data sources arrive as parameters, this gets the same
     * singleton instances that the providers above return, not newly built ones.
     */
    @Provides
    @Singleton
    fun provideNotificationsDataSource(
        firestore: FirebaseFirestore,
        userDataSource: UserDataSource,
        postDataSource: PostDataSource,
        groupsDataSource: GroupsDataSource
    ): NotificationsDataSource {
        return NotificationsDataSource(firestore, userDataSource, postDataSource, groupsDataSource)
    }

    @Provides
    @Singleton
    fun provideGamificationDataSource(
        firestore: FirebaseFirestore
    ): GamificationDataSource {
        return GamificationDataSource(firestore)
    }
}

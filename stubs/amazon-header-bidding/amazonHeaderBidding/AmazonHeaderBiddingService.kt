// Stand-in for the app's Amazon header-bidding (ad bid) service, an ad service that is not
// rebuilt here. The app only constructs it and hands it to GetAdsBidsUseCase; it asks for no bids.
package amazonHeaderBidding

class AmazonHeaderBiddingService
